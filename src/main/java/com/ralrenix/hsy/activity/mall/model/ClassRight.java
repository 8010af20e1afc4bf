/*
 * One goods category: a name plus its sub-entries kept as a raw fastjson JSONArray. The child
 * elements stay untyped until a caller reads them.
 */
package com.ralrenix.hsy.activity.mall.model;

import com.alibaba.fastjson.JSONArray;

/**
 * 商品分类model类
 */
public class ClassRight {
    /**
     * Held by reference as given, and null until setChild is called.
     */
    private JSONArray child;
    private String className;
	public JSONArray getChild() {
		return child;
	}
	public String getClassName() {
		return className;
	}
	public void setChild(JSONArray child) {
		this.child = child;
	}
	public void setClassName(String className) {
		this.className = className;
	}
	@Override
	public String toString() {
		return "ClassRight{" +
				"className='" + className + '\'' +
				", child=" + child +
				'}';
	}
}
