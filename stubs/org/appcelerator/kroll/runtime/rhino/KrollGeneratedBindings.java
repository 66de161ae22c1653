package org.appcelerator.kroll.runtime.rhino;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the record of the prototype classes in use.
 */
public class KrollGeneratedBindings
{
	public static final Set<Class<?>> usedPrototypeClasses = new LinkedHashSet<Class<?>>();

	public static void registerUsedPrototypeClass(Class<?> prototypeClass)
	{
		usedPrototypeClasses.add(prototypeClass);
	}
}
