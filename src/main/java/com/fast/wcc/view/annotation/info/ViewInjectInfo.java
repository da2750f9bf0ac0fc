/*
 * Holds a parent id and a value, and compares two holders by both fields.
 */
package com.fast.wcc.view.annotation.info;

/**
 * View注解参数包装类
 * 当前类用于包装View查找参数信息
 * 
 */
public class ViewInjectInfo {
	/***要查找的View的Id*/
	public int parentId;
	/***要查找的View*/
	public Object value;

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}

		if (!(obj instanceof ViewInjectInfo)) {
			return false;
		}
		
		ViewInjectInfo vii = (ViewInjectInfo) obj;
		
		if(this.parentId != vii.parentId){
			return false;
		}
		
		if (value == null) {
			if (vii.value != null) {
				return false;
			}
		} else if (!value.equals(vii.value)) {
			return false;
		}

		return true;
	}

	@Override
	public int hashCode() {
		final int prime = 31; // SUPPRESS CHECKSTYLE
		// The hash mixes value's hash with parentId, matching equals; with a value hash of 5 and
		// parentId 2 it is 31*5+2 = 157, and a null value counts as 0.
		int result = value == null ? 0 : value.hashCode();
		result = prime * result + parentId;
		return result;
	}
	
}
