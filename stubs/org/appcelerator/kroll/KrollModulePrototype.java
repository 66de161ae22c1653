package org.appcelerator.kroll;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the prototype that every module prototype chains to.
 */
public class KrollModulePrototype extends KrollProxyPrototype
{
	private static KrollModulePrototype modulePrototype;

	public static KrollModulePrototype getProxyPrototype()
	{
		if (modulePrototype == null) {
			modulePrototype = new KrollModulePrototype();
			modulePrototype.setPrototype(KrollProxyPrototype.getProxyPrototype());
		}
		return modulePrototype;
	}

	@Override
	public String getClassName()
	{
		return "KrollModule";
	}
}
