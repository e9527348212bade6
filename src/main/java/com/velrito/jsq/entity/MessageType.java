/*
 * Defines int codes for message types. Fetch, timer, download and update codes fill 0x0A to 0x10,
 * error codes fill 0x1E to 0x23, and the banner and flash-screen fetch codes use 0x24 and 0x25.
 * All values are distinct, so a handler can switch on them, and a new code must pick an unused
 * value.
 */
package com.velrito.jsq.entity;

public class MessageType {

	public final static int MESSAGE_TYPE_FETCH_LUCKYDERAW = 0x10;
	public final static int MESSAGE_TYPE_FETCH_SKIN = 0x0F;
	public final static int MESSAGE_TYPE_FETCH_RECOMMEND = 0x0E;
	public final static int MESSAGE_TYPE_TIMER_NOTIFY = 0x0D;
	public final static int MESSAGE_TYPE_DOWNLOAD_PROGRESS = 0x0C;
	public final static int MESSAGE_TYPE_DOWNLOAD_TOTAL_LENGTH = 0x0B;
	public final static int MESSAGE_TYPE_CHECK_UPDATE = 0x0A;

	public final static int MESSAGE_TYPE_NETWORK_DISABLED = 0x1E;
	public final static int MESSAGE_TYPE_RESOURCE_NOTEXISTING = 0x1F;
	public final static int MESSAGE_TYPE_IO_EXCEPTION = 0x20;
	public final static int MESSAGE_TYPE_FILE_NOTFOUND = 0x21;
	public final static int MESSAGE_TYPE_JSON_EXCEPTION = 0x22;
	public final static int MESSAGE_TYPE_OUTOFMEMORY = 0x23;

	/*获取轮播栏*/
	public final static int MESSAGE_TYPE_FETCH_BARNNER = 0x24;
	/*获取启动页*/
	public final static int MESSAGE_TYPE_FETCH_FLASH_SCREEN = 0x25;
}
