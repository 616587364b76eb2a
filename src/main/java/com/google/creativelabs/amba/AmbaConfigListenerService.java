/*
 * Receives config changes at the same data path as the config activity and the watch face engine;
 * all behaviour sits in the base service.
 */
package com.google.creativelabs.amba;

import com.google.creativelabs.common.data.consts.DataLayer;
import com.rentefen.mobile.corewatchface.ConnectedWatchFaceConfigListenerService;

/**
 * This ConfigListenerService for this WatchFace.
 */
public class AmbaConfigListenerService extends ConnectedWatchFaceConfigListenerService
{
	public AmbaConfigListenerService()
	{
		super(DataLayer.PATH_WITH_FEATURE);
	}
}
