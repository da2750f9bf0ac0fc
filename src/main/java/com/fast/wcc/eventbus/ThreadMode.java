/*
 * Declares four enum constants naming thread modes; declaration order fixes each ordinal.
 */
package com.fast.wcc.eventbus;

public enum ThreadMode{
	  PostThread,

	    MainThread,

	    BackgroundThread,

	    Async
}
