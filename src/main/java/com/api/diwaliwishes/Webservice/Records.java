package com.api.diwaliwishes.Webservice;

import com.api.diwaliwishes.Utils.Pojo;

import java.util.List;

/**
 * The answer of category.php and sub_category.php: {"records": [ ...rows... ]}.
 */
public class Records {
    private List<Pojo> records;

    public List<Pojo> getRecords() { return records; }
}
