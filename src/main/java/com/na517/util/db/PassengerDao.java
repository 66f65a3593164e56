package com.na517.util.db;

import com.na517.model.Passenger;

/**
 * 常旅客的本地保存
 */
public interface PassengerDao {

    /** 保存一个常旅客，同编号的旧记录被替换 */
    void insert(Passenger passenger);
}
