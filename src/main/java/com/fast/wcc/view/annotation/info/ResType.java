/*
 * Lists the kinds of resource value, with one constant naming each kind.
 */
package com.fast.wcc.view.annotation.info;

/**
 * 资源类型，与 ResLoader 的分支一一对应
 */
public enum ResType {
	Text, TextArray, String, StringArray, Integer, IntArray, Boolean, Color, ColorStateList,
	Dimension, DimensionPixelOffset, DimensionPixelSize, Drawable, Movie, Xml, Animation
}
