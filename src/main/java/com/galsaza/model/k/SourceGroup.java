package com.galsaza.model.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Groups SourceEntry rows under a title, with a version number and group-level enabled and visible
 * flags; items starts as an empty list.
 */
@SuppressWarnings("serial") public final class SourceGroup {
    public int               version  = 0;
    public String            title   = "";
    public List<SourceEntry> items   = new ArrayList<>();
    public boolean           enabled = false;
    public boolean           visible = false;
}
