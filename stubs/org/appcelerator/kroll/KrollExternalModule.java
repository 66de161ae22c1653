package org.appcelerator.kroll;

/**
 * Stand-in for the Titanium SDK, which no registry serves: a module's bootstrap, whose native half V8 would run.
 */
public interface KrollExternalModule
{
	void bootstrap();
}
