package com.hp.ov.ui.util;

import java.lang.reflect.Constructor;

/**
 * Creates an object from a class name and constructor arguments on first use. An object built
 * from a class name is dischargable: discharge() forgets it and the next getObject() creates a new
 * one. An object handed in directly is kept.
 */
public class LazyObject
{
  protected Object object = null;
  protected String classname = null;
  protected Object[] args = null;
  protected boolean dischargable = false;

  public LazyObject(String className, Object[] args) throws Exception
  {
    this.classname = className;
    this.args = (args == null) ? new Object[0] : args;
    this.dischargable = true;
    verifyArgs();
  }

  /**
   * Wraps an object that already exists. verifyObject is not called here.
   */
  public LazyObject(Object obj)
  {
    this.object = obj;
    this.classname = (obj == null) ? null : obj.getClass().getName();
    this.args = new Object[0];
  }

  public String getClassName() { return classname; }
  public Object[] getArgs() { return args; }

  /**
   * The object as it stands, without creating it.
   */
  public Object getRawObject() { return object; }

  public boolean instanciated() { return object != null; }

  /**
   * Creates the object on the first call, with the public constructor that accepts the
   * arguments, then runs verifyObject on it.
   */
  public Object getObject() throws Exception
  {
    if (object == null)
    {
      object = findConstructor().newInstance(args);
      verifyObject();
    }
    return object;
  }

  public void discharge()
  {
    if (dischargable)
      object = null;
  }

  /**
   * Checks that the class loads and has a public constructor for the arguments.
   */
  protected void verifyArgs() throws Exception
  {
    findConstructor();
  }

  /**
   * Called once the object has been created; does nothing unless overridden.
   */
  protected void verifyObject() throws Exception
  {
  }

  private Constructor findConstructor() throws Exception
  {
    Constructor[] constructors = Class.forName(classname).getConstructors();

    for (int i = 0; i < constructors.length; i++)
    {
      if (accepts(constructors[i].getParameterTypes()))
        return constructors[i];
    }
    throw new NoSuchMethodException("No public constructor of " + classname + " takes " + args.length + " such arguments");
  }

  /**
   * A null argument fits any reference type; a primitive parameter takes its wrapper.
   */
  private boolean accepts(Class[] types)
  {
    if (types.length != args.length)
      return false;
    for (int i = 0; i < types.length; i++)
    {
      if (args[i] == null ? types[i].isPrimitive() : !wrap(types[i]).isInstance(args[i]))
        return false;
    }
    return true;
  }

  private static Class wrap(Class type)
  {
    if (!type.isPrimitive()) return type;
    if (type == Integer.TYPE) return Integer.class;
    if (type == Boolean.TYPE) return Boolean.class;
    if (type == Long.TYPE) return Long.class;
    if (type == Double.TYPE) return Double.class;
    if (type == Float.TYPE) return Float.class;
    if (type == Character.TYPE) return Character.class;
    if (type == Short.TYPE) return Short.class;
    return Byte.class;
  }
}
