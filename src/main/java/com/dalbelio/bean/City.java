/*
 * Holds a name and a letter, both with setters, and sorts cities by the letter alone.
 */
package com.dalbelio.bean;

/**
 * 城市名及其拼音首字母（非字母为 "#"，排在最后）
 */
public class City implements Comparable<City> {
    private String name;
    private String firstLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }

    @Override
    public int compareTo(City other) {
        // Equal letters give 0, so a stable sort keeps same-letter cities in input order; names
        // are never compared.
        if (firstLetter.equals(other.firstLetter)) {
            return 0;
        }
        // "#" sorts after any letter; for example, "#" compared with "A" gives 1.
        if ("#".equals(firstLetter)) {
            return 1;
        }
        if ("#".equals(other.firstLetter)) {
            return -1;
        }
        // Otherwise uses plain string order, so "B" against "C" is negative. A null firstLetter on
        // either side throws NullPointerException.
        return firstLetter.compareTo(other.firstLetter);
    }
}
