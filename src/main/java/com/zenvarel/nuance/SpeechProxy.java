package com.zenvarel.nuance;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.annotations.Kroll;

/**
 * The speech recognition proxy; scripts can make one, and it has no members of its own.
 */
@Kroll.proxy(creatableInModule=NuanceandroidModule.class)
public class SpeechProxy extends KrollProxy
{
}
