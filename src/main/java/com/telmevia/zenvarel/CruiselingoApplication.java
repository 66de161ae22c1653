/*
 * Boots the app. onCreate installs the metadata object and the asset decryptor, registers ten
 * native extension modules with a V8 runtime, starts the Kroll runtime with it, and then records
 * descriptive metadata for the same ten modules. appInfo is set before postAppInfo, and every
 * addExternalModule call happens before the runtime is handed to KrollRuntime.init. The metadata
 * block follows postOnCreate. Four of the modules also get an onAppCreate hook inside that block,
 * each just before its own metadata entry.
 */
package com.telmevia.zenvarel;

public final class CruiselingoApplication
	extends org.appcelerator.titanium.TiApplication
{
	private static final String TAG = "CruiselingoApplication";

	@Override
	public void onCreate() {
		// Runs the base TiApplication setup before anything below touches appInfo or the runtime.
		super.onCreate();
		// appInfo is an inherited field; it is filled before postAppInfo runs.
		appInfo = new CruiselingoAppInfo(this);
		postAppInfo();
		// Installs AssetCryptImpl as the asset decryptor ahead of runtime start-up.
		org.appcelerator.kroll.util.KrollAssetHelper.setAssetCrypt(new AssetCryptImpl());
		// Each call below maps a script-visible module id to its bootstrap class. Every module
		// added here has a matching KrollModuleInfo entry further down, so adding or removing one
		// means editing both places.
		org.appcelerator.kroll.runtime.v8.V8Runtime v8runtime = new org.appcelerator.kroll.runtime.v8.V8Runtime();
		v8runtime.addExternalModule("ti.compression", ti.compression.CompressionBootstrap.class);
		v8runtime.addExternalModule("ti.map", ti.map.MapBootstrap.class);
		v8runtime.addExternalModule("sg.belvivo", sg.belvivo.AndroidflurryBootstrap.class);
		v8runtime.addExternalModule("com.zenvarel.nuance", com.zenvarel.nuance.NuanceandroidBootstrap.class);
		v8runtime.addExternalModule("ti.inappbilling", ti.inappbilling.InappbillingBootstrap.class);
		v8runtime.addExternalModule("com.zenvarel.android.hacks", com.zenvarel.android.hacks.AndroidhacksBootstrap.class);
		v8runtime.addExternalModule("com.zenvarel.twilio", com.zenvarel.twilio.TwilioBootstrap.class);
		v8runtime.addExternalModule("bencoding.android.tools", bencoding.android.tools.AndroidtoolsBootstrap.class);
		v8runtime.addExternalModule("bencoding.alarmmanager", bencoding.alarmmanager.AlarmmanagerBootstrap.class);
		v8runtime.addExternalModule("dk.napp.downloadmanager", dk.napp.downloadmanager.DownloadmanagerBootstrap.class);
		// Hands the configured V8 instance to KrollRuntime.init; all module registration on it has
		// already happened.
		org.appcelerator.kroll.KrollRuntime.init(this, v8runtime);
		postOnCreate();
		// The remaining calls record one KrollModuleInfo per registered module, each built from
		// eight literal strings.
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
								"compression",
								"ti.compression",
								"c129f5f7-ace8-4cca-be47-b226f8b29f78",
								"2.0.2",
								"Lets you zip and unzip files.",
								"Alex Smith",
								"Apache License, Version 2.0",
								"Copyright (c) 2010-2013 by Appcelerator, Inc."
		));
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
								"map",
								"ti.map",
								"f0d8fd44-86d2-4730-b67d-bd454577aeee",
								"2.3.4",
								"External version of Map module to support new Google Map v2 sdk",
								"Sam Lee",
								"Apache Public License v2",
								"Copyright (c) 2013 by Appcelerator, Inc."
		));
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
								"androidflurry",
								"sg.belvivo",
								"bdbeae58-dcd9-4460-9e18-367f44b2306c",
								"1.3",
								"Flurry for android",
								"Chris Wong",
								"The MIT License (MIT)",
								"Copyright (c) 2011 by Soft Gravity"
		));
		// This module's onAppCreate hook runs with the application before its metadata is added;
		// the same pattern repeats for three more modules below.
		com.zenvarel.nuance.NuanceandroidModule.onAppCreate(this);
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
								"nuanceandroid",
								"com.zenvarel.nuance",
								"7e05a278-e24e-4715-9e55-6a3d6f863529",
								"1.2",
								"Module for the Nuance ASR and TTS engines",
								"jdoe",
								"Commercial Proprietary",
								"jdoe"
		));
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
								"inappbilling",
								"ti.inappbilling",
								"3bdb4cb3-765b-41cc-8268-d8deb35ece07",
								"3.0.2",
								"In-App Billing Module",
								"Pat Kim (Example Labs) and Dana Park",
								"Apache License, Version 2.0",
								"Copyright (c) 2010-2014 by Appcelerator,  Inc."
		));
		com.zenvarel.android.hacks.AndroidhacksModule.onAppCreate(this);
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
								"AndroidHacks",
								"com.zenvarel.android.hacks",
								"788ce8a3-35f4-4210-befc-eefbbb5e3bcf",
								"1.1",
								"My module",
								"john doe",
								"commercial",
								"ExampleCo"
		));
		com.zenvarel.twilio.TwilioModule.onAppCreate(this);
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
								"twilio",
								"com.zenvarel.twilio",
								"2b03a25e-9f61-428f-ae05-887ce60387bb",
								"2.0",
								"Twilio module for Titanium",
								"John Doe",
								"Proprietary",
								"ExampleCo"
		));
		bencoding.android.tools.AndroidtoolsModule.onAppCreate(this);
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
								"AndroidTools",
								"bencoding.android.tools",
								"c8a9f567-5923-4534-a567-cefcc17a0a7d",
								"0.34",
								"A collection of utilities designed to make working with Titanium on Android alittle easier.",
								"Max Miller",
								"Apache 2 see attached licensing file",
								"Copyright (c) 2013 by Max Miller"
		));
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
								"alarmmanager",
								"bencoding.alarmmanager",
								"40b8ff43-40b3-4491-b718-968b88ee0fbb",
								"0.13",
								"This module provides Titanium access to Androids Alarm Manager functionality",
								"Max Miller",
								"See include license file",
								"Copyright (c) 2013 by Max Miller"
		));
		org.appcelerator.kroll.KrollModule.addCustomModuleInfo(new org.appcelerator.kroll.KrollModuleInfo(
								"downloadmanager",
								"dk.napp.downloadmanager",
								"df317329-bceb-4caf-a059-74095ec13289",
								"1.1.3",
								"downloadmanager",
								"Tom Berg",
								"MIT",
								"Copyright (c) 2014 by Napp ApS"
		));
	}

	/**
	 * Empty override, so a call with any root activity does nothing here.
	 */
	@Override
	public void verifyCustomModules(org.appcelerator.titanium.TiRootActivity rootActivity) {
	}
}
