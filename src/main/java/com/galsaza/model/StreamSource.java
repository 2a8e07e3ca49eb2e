/*
 * Describes one playable stream of a track: its URL, MIME type, codec, bitrate, size and channel
 * count. Each field defaults to zero or an empty string.
 */
package com.galsaza.model;

import java.io.Serializable;

public final class StreamSource implements Serializable { 
	public long id;
	public String mimeType;
	public int bitrate;
	public String url;
	public long size; 
	public int channels;
	public String codec;

	public StreamSource(){
		this.id = 0;
		this.mimeType = "";
		this.bitrate = 0;
		this.url = "";
		this.size = 0;
		this.codec = "";
		this.channels = 0;
	}
}
