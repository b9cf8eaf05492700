/*
 * Static paths shared between the BIOS installer, the ROM unpacker and the code that reads their
 * results.
 */
package com.dawei.utils;

public class Constant {
	public static String ROMPATH; // 解压后的游戏文件，未解压时为null
	public static String BIOSPATH; // BIOS文件
}
