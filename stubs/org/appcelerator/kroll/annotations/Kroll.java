package org.appcelerator.kroll.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for the Titanium SDK, which no registry serves: the marks that name what a class shows to JavaScript.
 */
public @interface Kroll
{
	@Retention(RetentionPolicy.RUNTIME)
	@interface proxy
	{
		Class<?> creatableInModule() default Object.class;
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface module
	{
		String name() default "";
		String id() default "";
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface method
	{
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface getProperty
	{
	}

	@Retention(RetentionPolicy.RUNTIME)
	@interface setProperty
	{
	}
}
