/*
 * Maps a ResType to the matching Android resource lookup and returns the loaded value as a plain
 * Object, so callers pick the kind of resource at run time and cast the result themselves.
 */
package com.fast.wcc.view.annotation.info;

import android.content.Context;
import android.view.animation.AnimationUtils;

public class ResLoader {
	/** 加载资源的辅助类 **/
	public static Object loadRes(ResType type, Context mCtxt, int id) {
		// Resource ids are positive, so a null context or an id below 1 returns null before any
		// lookup; for example, loadRes(Color, ctx, 0) gives null.
		if (mCtxt == null || id < 1)
			return null;
		
		Object retObj = null;
		// A null type throws NullPointerException here, and primitive results such as getInteger
		// or getBoolean come back boxed.
		switch (type) {
		case Text:
			retObj = mCtxt.getResources().getText(id);
			break;
		case TextArray:
			retObj = mCtxt.getResources().getTextArray(id);
			break;
		case String:
			retObj = mCtxt.getResources().getString(id);
			break;
		case StringArray:
			retObj = mCtxt.getResources().getStringArray(id);
			break;
		case Integer:
			retObj = mCtxt.getResources().getInteger(id);
			break;
		case IntArray:
			retObj = mCtxt.getResources().getIntArray(id);
			break;
		case Boolean:
			retObj = mCtxt.getResources().getBoolean(id);
			break;
		case Color:
			retObj = mCtxt.getResources().getColor(id);
			break;
		case ColorStateList:
			retObj = mCtxt.getResources().getColorStateList(id);
			break;
		case Dimension:
			retObj = mCtxt.getResources().getDimension(id);
			break;
		case DimensionPixelOffset:
			retObj = mCtxt.getResources().getDimensionPixelOffset(id);
			break;
		case DimensionPixelSize:
			retObj = mCtxt.getResources().getDimensionPixelSize(id);
			break;
		case Drawable:
			retObj = mCtxt.getResources().getDrawable(id);
			break;
		case Movie:
			retObj = mCtxt.getResources().getMovie(id);
			break;
		case Xml:
			retObj = mCtxt.getResources().getXml(id);
			break;
		case Animation:
			retObj = AnimationUtils.loadAnimation(mCtxt, id);
			break;
		default:
			retObj = null;
			break;
		}
		return retObj;
	}
}
