/*
 * A single record type that nests in itself through children, related, tracks, album and artist,
 * and carries images, genres and a search result. List fields start null and strings start empty.
 * findCoverUrl picks one image address out of an image list.
 */
package com.galsaza.model.g;

import java.util.List;

@SuppressWarnings("serial") public final class DeezerEntity {
    public String               id;
    public String               title        = "";
    public String               description  = "";
    public DeezerSearchResult   searchResult = null;
    public List<DeezerEntity>   children     = null;
    public List<DeezerImage>    images       = null;
    public List<DeezerEntity>   related      = null;
    public DeezerEntity         album        = null;
    public DeezerEntity         artist       = null;
    public int                  duration     = 0;
    public String               type         = "";
    public int                  fans         = 0;
    public int                  rank         = 0;
    public String               label        = "";
    public String               releaseDate  = "";
    public List<DeezerEntity>   tracks       = null;
    public List<NamedEntry>     genres       = null;
    public boolean              explicit     = false;

    public static String findCoverUrl(List<DeezerImage> images) {
        if (images == null || images.size() == 0) {
            return "";
        }

        for (int i = 0; i < images.size(); ++i) {
            DeezerImage currentImage = images.get(i);
            // The first image whose url contains "500x500" wins. A null or empty list, or no match
            // at all, gives an empty string, never null.
            if (currentImage.url.contains("500x500")) {
                return currentImage.url;
            }
        }
        return "";
    }
}
