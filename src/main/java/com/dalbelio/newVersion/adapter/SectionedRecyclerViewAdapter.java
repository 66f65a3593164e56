/*
 * Flattens sections into one RecyclerView list. getItemCount walks the sections, counting each
 * one's header, items and optional footer, and fills three arrays that map each adapter position
 * to its section, its index within the section and its row type. getItemViewType, the position
 * tests and onBindViewHolder only read those arrays, so they follow the layout of the last
 * getItemCount call. onCreateViewHolder and onBindViewHolder hand each kind of row to its own
 * abstract method.
 */
package com.dalbelio.newVersion.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter of sections: each section is a header, its items and, where the subclass
 * wants one, a footer. Subclasses give the counts and make and fill the three kinds of rows.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * onCreateViewHolder sends any view type other than the header and footer codes to the item
     * method.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /** Per adapter position: its section, its place among the section's items, its kind. */
    private int[] sectionForPosition = new int[0];
    private int[] positionWithinSection = new int[0];
    private int[] typeForPosition = new int[0];

    @Override
    public int getItemCount() {
        // counted again each time, so the rows follow the data after any notify call
        int count = 0;
        // E.g. two sections, the first with 2 items and a footer, the second with no items and no
        // footer: count = (1+2+1)+(1+0+0) = 5.
        for (int s = 0; s < getSectionCount(); s++) {
            count += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        sectionForPosition = new int[count];
        positionWithinSection = new int[count];
        typeForPosition = new int[count];
        int p = 0;
        // Same example: position 0 is the header of section 0, positions 1 and 2 are its items 0
        // and 1, 3 is its footer, and 4 is the header of section 1.
        for (int s = 0; s < getSectionCount(); s++) {
            // Headers and footers record 0 as their index within the section.
            p = place(p, s, 0, TYPE_SECTION_HEADER);
            for (int i = 0; i < getItemCountForSection(s); i++) {
                p = place(p, s, i, TYPE_ITEM);
            }
            if (hasFooterInSection(s)) {
                p = place(p, s, 0, TYPE_SECTION_FOOTER);
            }
        }
        return count;
    }

    /**
     * Writes one position's three entries and returns the next free position.
     */
    private int place(int position, int section, int within, int type) {
        sectionForPosition[position] = section;
        positionWithinSection[position] = within;
        typeForPosition[position] = type;
        return position + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position at or past the last count throws ArrayIndexOutOfBoundsException.
        return typeForPosition[position];
    }

    public boolean isSectionHeaderPosition(int position) {
        return typeForPosition[position] == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return typeForPosition[position] == TYPE_SECTION_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_SECTION_HEADER:
                return onCreateSectionHeaderViewHolder(parent, viewType);
            case TYPE_SECTION_FOOTER:
                return onCreateSectionFooterViewHolder(parent, viewType);
            default:
                return onCreateItemViewHolder(parent, viewType);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int section = sectionForPosition[position];
        switch (typeForPosition[position]) {
            case TYPE_SECTION_HEADER:
                // The unchecked casts hold only if each onCreate method returns the holder type
                // that its bind counterpart expects.
                onBindSectionHeaderViewHolder((H) holder, section);
                break;
            case TYPE_SECTION_FOOTER:
                onBindSectionFooterViewHolder((F) holder, section);
                break;
            default:
                // relativePosition counts from 0 among the section's items, not counting its
                // header.
                onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int relativePosition);
}
