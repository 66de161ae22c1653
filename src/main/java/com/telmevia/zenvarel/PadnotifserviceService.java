/*
 * Interval service whose work is the script padnotifservice.js, run through TiJSIntervalService.
 */
package com.telmevia.zenvarel;

import ti.modules.titanium.android.TiJSIntervalService;

public final class PadnotifserviceService
	extends TiJSIntervalService
{
	public PadnotifserviceService()
	{
		super("padnotifservice.js");
	}
}
