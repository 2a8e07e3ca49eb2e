/*
 * Abstract base for SetSpotifyPreset that sends presetIndex, wrapped in ad, as KeyIndex; the
 * public field b starts at 0 and no shown code changes it.
 */
package org.teleal.cling.support.c.a.c;

import org.teleal.cling.controlpoint.a_2;
import org.teleal.cling.model.meta.Service;
import org.teleal.cling.model.types.ad;

public abstract class f extends a_2
{
	public int b = 0;
	
    private f(org.teleal.cling.model.a.d actionInvocation)
    {
        super(actionInvocation);
    }

    public f(Service service, int presetIndex)
    {
        this(
    		new org.teleal.cling.model.a.d(service.a("SetSpotifyPreset"))
        );
        a().a("KeyIndex", new ad(presetIndex));
    }

}
