package com.renlalix.app.bean;

/**
 * 接口返回的结果
 */
@SuppressWarnings("serial")
public class Result extends Entity {
}
