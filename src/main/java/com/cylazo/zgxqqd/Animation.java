/*
 * Holds raw animation tables: actions, boxes, frames and module values.
 */
package com.cylazo.zgxqqd;

public class Animation {
	
	short[][] act;
	byte[][] aBoxL;
	byte[][] aBoxR;
	
	// 模数据 mod[]
	short[] 	mod;			  // u16		
	
	byte[][] cBoxL;
	byte[][] cBoxR;
	short[][] fra;
	byte[] nFra;
	
}
