package com.renlalix.app.bean;

import java.io.Serializable;

/**
 * 实体类的基类，可序列化以便缓存列表。
 */
public class Entity implements Serializable {
}
