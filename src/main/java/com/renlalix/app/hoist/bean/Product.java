package com.renlalix.app.hoist.bean;

import com.renlalix.app.bean.Entity;

/**
 * ProductList 的列表项。目前没有调用方读取任何成员。
 */
public class Product extends Entity {
}
