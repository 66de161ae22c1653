package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;

/**
 * Stand-in for the Titanium SDK, which no registry serves: a JavaScript object of the Rhino runtime, bound to its Java proxy. A prototype class's
 * first instance is the prototype; jsConstructor makes the other instances.
 */
public abstract class Proxy extends IdScriptableObject
{
	protected boolean isModule;
	protected KrollProxySupport proxy;

	public KrollProxySupport getProxy()
	{
		return proxy;
	}

	public Scriptable getRhinoObject()
	{
		return this;
	}

	protected Class<? extends Proxy> getParent()
	{
		return null;
	}

	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return null;
	}

	protected int getMaxPrototypeId()
	{
		return 0;
	}

	/** Makes a new instance of this prototype's class, bound to a new Java proxy. */
	public Object jsConstructor(Scriptable scope, Object[] args)
	{
		try {
			Proxy object = getClass().getDeclaredConstructor().newInstance();
			object.setParentScope(scope);
			object.proxy = object.createProxy(null, args);
			return object;
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}

	// Rhino reads and writes instance ids without the receiver; the prototypes take it as start.
	@Override
	protected Object getInstanceIdValue(int id)
	{
		return getInstanceIdValue(id, this);
	}

	protected Object getInstanceIdValue(int id, Scriptable start)
	{
		return super.getInstanceIdValue(id);
	}

	@Override
	protected void setInstanceIdValue(int id, Object value)
	{
		setInstanceIdValue(id, this, value);
	}

	protected void setInstanceIdValue(int id, Scriptable start, Object value)
	{
		super.setInstanceIdValue(id, value);
	}
}
