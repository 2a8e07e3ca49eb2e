/*
 * A list of track entities plus an optional label and value info pair.
 */
package com.galsaza.model.g;

import java.util.List;

@SuppressWarnings("serial") public final class DeezerSearchResult {
    public List<DeezerEntity> tracks;
    public DeezerKeyValue     info = null;
}
