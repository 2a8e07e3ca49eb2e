/*
 * Builds request URLs for an online music catalogue, sends GET requests and turns the JSON "data"
 * arrays of the replies into model objects. Each fetch or search method pairs a URL with a
 * package-private handler. When the reply arrives, the handler calls one of the static parse
 * methods here and hands the result to the caller's listener. Search, singer-song and channel-song
 * requests ask for PAGE_SIZE (50) items a page. Every parser returns null, not an empty list, for
 * an empty array, logs and skips elements that are not JSON objects, and fills absent fields with
 * 0 or an empty string.
 */
package com.galsaza.action.online;

import com.loopj.android.http.AsyncHttpClient;
import com.galsaza.model.AlbumEntry;
import com.galsaza.model.SongItem;
import com.galsaza.model.StreamSource;
import com.galsaza.model.online.songlist.SongListInfo;
import com.galsaza.model.online.songlist.SongListItem;
import com.galsaza.model.online.channel.ChannelInfo;
import com.galsaza.model.online.channel.ChannelList;
import com.galsaza.model.online.toplist.SingerInfo;
import com.galsaza.model.online.toplist.TopListInfo;
import com.galsaza.network.HttpHelper;
import com.galsaza.utils.LocaleUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.teleal.cling.model.ModelUtil;

public final class OnlineMusicApi {

	// ---- song search ("int-menu" helper) -----------------------------------------------------

	/**
	 * Searches the catalogue's songs: params carry the keyword (q) and may carry the page, 50
	 * songs a page. No song found counts as a failure.
	 */
	public static final void searchSongs(List<NameValuePair> params, SongPageListener listener) {
		// Example: params q=love and page=2 give .../song/search?size=50&q=love&page=2.
		// URLEncodedUtils.format percent-encodes names and values as UTF-8 and joins the pairs
		// with '&'.
		String url = "http://api.dongting.com/song/search?size=" + PAGE_SIZE + "&"
				+ URLEncodedUtils.format(params, "UTF-8");
		// SingerSongsHandler is reused for search, so an empty data array is reported as a failure
		// rather than as a null page.
		HttpHelper.get(url, new SingerSongsHandler(listener));
	}

	// ------------------------------------------------------------------------------------------

	public static final void fetchSingers(long offset, long count, SingerListener listener) {		
		// offset fills the id query parameter and count the size parameter; the page is always 1.
		String url = String.format("http://v1.ard.tj.itlily.com/ttpod?a=getnewttpod&id=%s&size=%s&page=1", String.valueOf(offset), String.valueOf(count));
		
		// A fresh client is built on every call instead of going through HttpHelper, so these
		// headers and timeouts apply to this request alone.
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("http.protocol.allow-circular-redirects", "false");
        client.addHeader("Accept-Language", LocaleUtils.getLanguage());
        client.setConnectTimeout(15 * 1000);
        // Permits a single retry; the second argument is the retry timeout in milliseconds (15 s).
        client.setMaxRetriesAndTimeout(1, 15 * 1000);
        
        client.get(url, new SingerHandler(listener));
	}
	
	/**
	 * Example: singerId 123 and page 2 give .../song/singer/123/songs?size=50&page=2;
	 * fetchSingerSongs requests exactly this URL.
	 */
	public static final String buildSingerSongsUrl(long singerId, int page) {
		return String.format("http://api.dongting.com/song/singer/%s/songs?size=%s&page=%s",
				String.valueOf(singerId), PAGE_SIZE, String.valueOf(page));
	}
	
	/**
	 * A String because it is only spliced into URLs; as a compile-time constant it can be used by
	 * the methods declared above it.
	 */
	private static final String PAGE_SIZE = "50";
	
	public static final void fetchSingerSongs(long singerId, int page, SongPageListener listener) {
		String url = buildSingerSongsUrl(singerId, page);
		try {
			// If decoding throws, the exception is only logged and the URL as built is still
			// requested.
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		HttpHelper.get(url, new SingerSongsHandler(listener));
	}
	
	public static final void fetchSingerAlbums(long singerId, AlbumListener listener) {
		// Only the first page of at most 50 albums is requested; albums past that are not fetched
		// by this method.
		String url = String.format("http://api.dongting.com/song/singer/%s/albums?size=50&page=1", String.valueOf(singerId));
		
		HttpHelper.get(url, new AlbumHandler(listener));
	}
	
	public static final void fetchRankSongs(long rankId, SongPageListener listener) {
		// Asks for page 1 only and, unlike the other song requests, sends no size parameter.
		String url = String.format("http://api.dongting.com/channel/ranklist/%s/songs?page=1", String.valueOf(rankId));
		
		HttpHelper.get(url, new RankSongsHandler(listener));
	}
	
	public static final void fetchNewSongs(NewSongsListener listener) {
		// Fixed query with no parameters; NewSongsHandler parses the reply with parseSongLists.
		String url = "http://v1.ard.tj.itlily.com/ttpod?a=getnewttpod&id=281";
		
		HttpHelper.get(url, new NewSongsHandler(listener));
	}

	public static final void fetchChannelList(ChannelListListener modelChannelListListener) {
		// The image_type value matches the pic_url_240_200 key that parseChannels reads into
		// picUrl240.
		HttpHelper.get("http://fm.api.ttpod.com/channellist?image_type=240_200",
				new ChannelListHandler(modelChannelListListener));
	}
	
	public static final void fetchTopLists(TopListListener listener) {
		// The reply's data array goes through TopListHandler into parseTopLists.
		HttpHelper.get("http://v1.ard.tj.itlily.com/ttpod?a=getnewttpod&id=46", new TopListHandler(listener));
	}
	
	public static final void fetchChannelSongs(long channelId, int page, SongPageListener listener) {
		// Example: channelId 7 and page 3 give .../channel/channel/7/songs?size=50&page=3.
		String url = String.format("http://api.dongting.com/channel/channel/%s/songs?size=%s&page=%s", String.valueOf(channelId), PAGE_SIZE, String.valueOf(page));
		
		try {
			url = URLDecoder.decode(url, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		HttpHelper.get(url, new ChannelSongsHandler(listener));
	}

	/**
	 * Builds one SongListInfo per element of data, with its songlist entries as SongListItem
	 * objects holding singer and song names. An element is skipped when it is not an object, has
	 * no songlist array, or ends with an empty songs list.
	 */
	static final List<SongListInfo> parseSongLists(JSONArray jsonArray) {
		List<SongListInfo> entries = null;
		final int size = jsonArray.length();
		if (size > 0) {
			entries = new ArrayList<SongListInfo>();
		}		
		for (int i = 0; i < size; i++) {
			try {
				JSONObject jsonItem = jsonArray.getJSONObject(i);
				SongListInfo entry = new SongListInfo();
				try {
					entry.id = jsonItem.getLong("id");
				} catch (Exception e) {
					entry.id = 0L;
				}
				
				try {
					entry.type = jsonItem.getInt("type");
				} catch (Exception e) {
					entry.type = 0L;
				}
				
				try {
					entry.style = jsonItem.getInt("style");
				} catch (Exception e) {
					entry.style = 0L;
				}
				
				try {
					entry.title = jsonItem.getString("title");
				} catch (Exception e) {
					entry.title = "";
				}
				
				try {
					entry.picUrl = jsonItem.getString("pic_url");
				} catch (Exception e) {
					entry.picUrl = "";
				}
				
				try {
					entry.bigPicUrl = jsonItem.getString("big_pic_url");
				} catch (Exception e) {
					entry.bigPicUrl = "";
				}
				
				try {
					entry.details = jsonItem.getString("details");
				} catch (Exception e) {
					entry.details = "";
				}
				
				try {
					entry.time = jsonItem.getString("time");
				} catch (Exception e) {
					entry.time = "";
				}
				
				try {
					entry.count = jsonItem.getInt("count");
				} catch (Exception e) {
					entry.count = 0L;
				}
				
				JSONArray jsonSongList = jsonItem.getJSONArray("songlist");
				if (jsonSongList != null && jsonSongList.length() > 0) {
					for (int j = 0; j < jsonSongList.length(); j++) {
						// A non-object song element throws out of this loop to the outer catch,
						// dropping the whole list entry, including songs already added to it.
						JSONObject jsonSong = jsonSongList.getJSONObject(j);
						SongListItem songEntry = new SongListItem();
						try {
							songEntry.singerName = jsonSong.getString("singerName");
						} catch (Exception e) {
							songEntry.singerName = "";
						}
						
						try {
							songEntry.songName = jsonSong.getString("songName");
						} catch (Exception e) {
							songEntry.songName = "";
						}
						
						entry.songs.add(songEntry);
					}
				}
				
				if (entry.songs != null && entry.songs.size() > 0) {
					entries.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return entries;
	}

	/**
	 * Builds one AlbumEntry per element of data with a single StreamSource taken from its urlList.
	 * Each field is stored in the field named below as it stands and defaults to 0 or "". The
	 * result is null for an empty array, but an empty list when every element is skipped.
	 */
	static final List<AlbumEntry> parseSongs(JSONArray jsonArray) {
		List<AlbumEntry> entries = null;
		final int size = jsonArray.length();
		if (size > 0) {
			entries = new ArrayList<AlbumEntry>();
		}
		
		for (int i = 0; i < size; i++) {
			try {
				JSONObject jsonItem = jsonArray.getJSONObject(i);
				AlbumEntry entry = new AlbumEntry();
				try {
					entry.index = jsonItem.getLong("songId");
				} catch (Exception e) {
					entry.index = 0L;
				}
				
				try {
					entry.title = jsonItem.getString("name");
				} catch (Exception e) {
					entry.title = "";
				}
				
				try {
					entry.artist = jsonItem.getString("singerName");
				} catch (Exception e) {
					entry.artist = "";
				}
				
				try {
					entry.duration = jsonItem.getLong("singerId");
				} catch (Exception e) {
					entry.duration = 0L;
				}
				
				try {
					entry.album = jsonItem.getString("albumName");
				} catch (Exception e) {
					entry.album = "";
				}
				
				// An album name of "null" in any letter case, such as "NULL" or "Null", is stored
				// as an empty string.
				if (entry.album.toUpperCase().equals("NULL")) {
					entry.album = "";
				}
				
				try {
					entry.year = jsonItem.getLong("albumId");
				} catch (Exception e) {
					entry.year = 0L;
				}
				
				try {
					entry.trackNumber = jsonItem.getInt("pick_count");
				} catch (Exception e) {
					entry.trackNumber = 0;
				}

				// only the last entry of the url list is used
				JSONArray jsonSources = jsonItem.getJSONArray("urlList");
				// A missing urlList makes getJSONArray throw, skipping the song; an empty one adds
				// no source, and the check further down then drops the song.
				if (jsonSources != null && jsonSources.length() > 0) {
					JSONObject jsonSourceItem = jsonSources.getJSONObject(jsonSources.length() - 1);
					StreamSource source = new StreamSource();
					try {
						String duration = jsonSourceItem.getString("duration");
						// A time string is converted by ModelUtil.fromTimeString and multiplied by
						// 1000, so a result of 205 becomes 205000. A plain "205" is stored
						// unchanged, and anything unparsable becomes 0.
						if (duration.contains(":")) {
							source.id = ModelUtil.fromTimeString(duration) * 1000L;
						} else {
							source.id = Long.parseLong(duration);
						}
					} catch (Exception e) {
						source.id = 0L;
					}
					
					try {
						source.mimeType = jsonSourceItem.getString("suffix");
					} catch (Exception e) {
						source.mimeType = "";
					}
					
					try {
						source.bitrate = jsonSourceItem.getInt("bitRate");
					} catch (Exception e) {
						source.bitrate = 0;
					}
					
					try {
						source.codec = jsonSourceItem.getString("typeDescription");
					} catch (Exception e) {
						source.codec = "";
					}
					
					try {
						source.url = jsonSourceItem.getString("url");
					} catch (Exception e) {
						source.url = "";
					}
					
					try {
						source.size = jsonSourceItem.getLong("size");
					} catch (Exception e) {
						source.size = 0L;
					}
					
					try {
						source.channels = jsonSourceItem.getInt("type");
					} catch (Exception e) {
						source.channels = 0;
					}
					
					entry.sources.add(source);
				}
				
				if (entry.sources != null && entry.sources.size() > 0) {
					entries.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return entries;
	}

	/**
	 * Builds one TopListInfo per object element of data. Unlike parseSongLists nothing is
	 * filtered, so every object element appears, in array order.
	 */
	static final List<TopListInfo> parseTopLists(JSONArray jsonArray) {
		List<TopListInfo> list = null;
		final int size = jsonArray.length();
		if (size > 0) {
			list = new ArrayList<TopListInfo>();
		}
		for (int i = 0; i < size; i++) {
			try {
				JSONObject jsonItem = jsonArray.getJSONObject(i);
				TopListInfo entry = new TopListInfo();
				try {
					entry.id = jsonItem.getLong("id");
				} catch (Exception e) {
					entry.id = 0L;
				}
				
				try {
					entry.type = jsonItem.getInt("type");
				} catch (Exception e) {
					entry.type = 0L;
				}
				
				try {
					entry.style = jsonItem.getInt("style");
				} catch (Exception e) {
					entry.style = 0L;
				}
				
				try {
					entry.title = jsonItem.getString("title");
				} catch (Exception e) {
					entry.title = "";
				}
				
				try {
					entry.picUrl = jsonItem.getString("pic_url");
				} catch (Exception e) {
					entry.picUrl = "";
				}
				
				try {
					entry.bigPicUrl = jsonItem.getString("big_pic_url");
				} catch (Exception e) {
					entry.bigPicUrl = "";
				}
				
				try {
					entry.details = jsonItem.getString("details");
				} catch (Exception e) {
					entry.details = "";
				}
				
				try {
					entry.time = jsonItem.getString("time");
				} catch (Exception e) {
					entry.time = "";
				}
				
				try {
					entry.count = jsonItem.getInt("count");
				} catch (Exception e) {
					entry.count = 0L;
				}
				
				list.add(entry);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return list;
	}

	/**
	 * Builds one SingerInfo per object element from singer_id, singer_name and pic_url, defaulting
	 * each to 0 or "".
	 */
	static final List<SingerInfo> parseSingers(JSONArray jsonArray) {
		List<SingerInfo> entries = null;
		int size = jsonArray.length();
		if (size > 0) {
			entries = new ArrayList<SingerInfo>();
		}
		
		for (int i = 0; i < size; i++) {
			try {
				JSONObject jsonItem = jsonArray.getJSONObject(i);
				if (jsonItem != null) {
					SingerInfo entry = new SingerInfo();
					try {
						entry.singerId = jsonItem.getLong("singer_id");
					} catch (Exception e) {
						entry.singerId = 0L;
					}
					
					try {
						entry.singerName = jsonItem.getString("singer_name");
					} catch (Exception e) {
						entry.singerName = "";
					}
					
					try {
						entry.picUrl = jsonItem.getString("pic_url");
					} catch (Exception e) {
						entry.picUrl = "";
					}
					
					entries.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return entries;
	}

	/**
	 * Builds one SongItem per object element. Fields are read only when present, via has(), so a
	 * key that is present but of the wrong type, such as a non-numeric singerId, throws
	 * JSONException. That drops the whole item rather than defaulting one field.
	 */
	static final List<SongItem> parseAlbums(JSONArray jsonArray) {
		List<SongItem> entries = null;
		int size = jsonArray.length();
		if (size > 0) {
			entries = new ArrayList<SongItem>();
		}
		
		for (int i = 0; i < size; i++) {
			try {
				JSONObject jsonItem = jsonArray.getJSONObject(i);
				if (jsonItem != null) {
					SongItem entry = new SongItem();
					if (jsonItem.has("name")) {
						entry.title = jsonItem.getString("name");
					} else {
						entry.title = "";
					}
					
					if (jsonItem.has("singerName")) {
						entry.artist = jsonItem.getString("singerName");
					} else {
						entry.artist = "";
					}
					
					
					if (jsonItem.has("publishDate")) {
						entry.publishDate = jsonItem.getString("publishDate");
					} else {
						entry.publishDate = "";
					}
					
					if (jsonItem.has("picUrl")) {
						entry.coverUrl = jsonItem.getString("picUrl");
					} else {
						entry.coverUrl = "";
					}
					
					if (jsonItem.has("singerId")) {
						entry.singerId = jsonItem.getLong("singerId");
					} else {
						entry.singerId = 0L;
					}
					
					if (jsonItem.has("albumId")) {
						entry.albumId = jsonItem.getLong("albumId");
					} else {
						entry.albumId = 0L;
					}
					
					entries.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return entries;
	}
	
	/**
	 * Builds a ChannelList and appends one ChannelInfo per object element of data to its channels;
	 * returns null, not an empty ChannelList, when the array is empty.
	 */
	static final ChannelList parseChannels(JSONArray jsonArray) {
		ChannelList entries = null;
		int size = jsonArray.length();
		if (size > 0) {
			entries = new ChannelList();
		}
		
		for (int i = 0; i < size; i++) {
			try {
				JSONObject jsonItem = jsonArray.getJSONObject(i);
				if (jsonItem != null) {
					ChannelInfo entry = new ChannelInfo();
					try {
						entry.id = jsonItem.getLong("songlist_id");
					} catch (Exception e) {
						entry.id = 0L;
					}
					
					try {
						entry.name = jsonItem.getString("songlist_name");
					} catch (Exception e) {
						entry.name = "";
					}
					
					try {
						entry.details = jsonItem.getString("details");
					} catch (Exception e) {
						entry.details = "";
					}
					
					try {
						entry.parentName = jsonItem.getString("parentname");
					} catch (Exception e) {
						entry.parentName = "";
					}
					
					try {
						entry.description = jsonItem.getString("desc");
					} catch (Exception e) {
						entry.description = "";
					}
					
					try {
						entry.quantity = jsonItem.getLong("quantity");
					} catch (Exception e) {
						entry.quantity = 0L;
					}
					
					try {
						entry.largePicUrl = jsonItem.getString("large_pic_url");
					} catch (Exception e) {
						entry.largePicUrl = "";
					}
					
					try {
						entry.smallPicUrl = jsonItem.getString("small_pic_url");
					} catch (Exception e) {
						entry.smallPicUrl = "";
					}
					
					try {
						entry.picUrl240 = jsonItem.getString("pic_url_240_200");
					} catch (Exception e) {
						entry.picUrl240 = "";
					}
					
					entries.channels.add(entry);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		return entries;
	}
}
