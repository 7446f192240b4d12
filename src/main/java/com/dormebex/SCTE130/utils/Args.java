package com.dormebex.SCTE130.utils;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

/**
 *  Argument handler.
 */
public class Args
{
	/**
	 * Keys are option names lowercased, values their argument, or "" for an option given with
	 * none. setArgs only adds to this table, so entries survive a second initialize until
	 * uninitialize replaces it.
	 */
	static Hashtable<String,String> options = new Hashtable<String,String>();
	static ArrayList<String> rawArg;
	static ArrayList<String> arguments;
	static String thisClass;

/**
 *  Initializes the handler with the calling object and its arguments.
 */
	public static void initialize(Object caller, String []args)
	{
		setArgs(args);
		setClass(caller);
	}

/**
 *  Set the current state to NULL so that we don't think we're initialized.
 */
	public static void uninitialize()
	{
		// Replaced rather than cleared, so an Enumeration already handed out by getOptions is left
		// alone.
		options = new Hashtable<String,String>();
		rawArg = null;
		arguments = null;
		thisClass = null;
	}

/**
 *  Decomposes the array of arguments and sorts the components by option
 *  or not.
 */
	private static void setArgs(String []args)
	{
		// Parses left to right: argFlag means argKey still waits for a value, eooFlag means option
		// parsing has ended. Example: "-A one x -b" gives options {a=one} and arguments [x, -b].
		int	bound = args.length;
		boolean	argFlag = false;
		boolean	eooFlag = false;
		String	argKey = null;

		rawArg = new ArrayList<String>(bound);
		arguments = new ArrayList<String>(bound);

		for (int i = 0; i < bound; i++) {
			// This ArrayList is only loaded to make it available to
			// the programmer.  It functionally duplicates args[]
			// above.
			rawArg.add(new String(args[i]));

			// If we hit an argument (as opposed to a switch) we no
			// longer evaluate any further arguments for options.
			// This basically returns all remaining arguments as
			// simple free-standing parameters.
			if (eooFlag == false) {
				// If we find an argument the following
				// position could be an option
				if (args[i].length() != 0 && args[i].charAt(0) == '-') {
					// If we find an initial hyphen then
					// we can expect an argument name
					if (args[i].charAt(0) == '-') {
						// If we have a single hyphen,
						// then the next argument is not
						// associated with anything.
						if (args[i].length() == 1) {
						// Filling argKey with a null
						// string here causes the
						// next argument to be uncon-
						// ditionally placed as a free-
						// standing parameter.
							if (argFlag)
								options.put(
									argKey,
										"");
							// A lone hyphen followed by another option, or ending the line, stores
							// an option with the empty name.
							argFlag = true;
							argKey = "";
						}
						// If there are two hyphens
						// then we stop all evaluation
						// of options.
						//
						// This may not be a terribly
						// useful thing to do, but it
						// is handy when passing
						// arguments to another
						// program
						//	java Foo -a one -- -b two
						//
						// would match '-a' with 'one'
						// and of course -- and -b
						// would go as free standing
						// arguments.
						else if (args[i].charAt(1)
							!= '-') {
							// An option directly followed by another gets the empty value, e.g.
							// "-a -b one" gives a="" and b=one.
							if (argFlag)
								options.put(
									argKey,
										"");
							argKey =
								args[i].
									substring(
								1);
							// Lowercased so getOptionArg and isOption match regardless of case.
							argKey = argKey.
								toLowerCase();
							argFlag = true;
						}
						else {
							// Any argument starting with two hyphens, such as "--x", ends option
							// parsing; it stays in rawArg but is not added to arguments.
							if (argFlag)
								options.put(
									argKey,
										"");
							argFlag = false;
							eooFlag = true;
						}
					}
				}
				else {
					// After a lone hyphen (empty argKey) the argument stands free.
					if (argFlag && argKey.length() > 0) {
						options.put(argKey,
							args[i]);
						argFlag = false;
					}
					else {
						// The first free-standing argument ends option parsing, so any options
						// after it are returned as plain arguments.
						arguments.add(
							new String(
								args[i]));
						argFlag = false;
						eooFlag = true;
					}
				}
			}
			else {
				arguments.add(new String(args[i]));
			}
		}
		// A trailing option with no value gets "".
		if (argFlag)
			options.put(argKey, "");
		rawArg.trimToSize();
		arguments.trimToSize();
	}

/**
 *  Establishes the name of the calling class.
 */
	private static void setClass(Object caller)
	{
		// Fully qualified name of the caller's runtime class; a null caller throws
		// NullPointerException after the arguments are already parsed.
		thisClass = caller.getClass().getName();
	}

/**
 *  Refurbishes the arguments as they were passed into the program.
 */
	public static String [] args()
	{
		// Returns a fresh array on each call. rawArg is null before initialize, so this throws
		// NullPointerException then.
		int	bound = rawArg.size();
		String	returnArg[] = new String[bound];

		for (int i = 0; i < bound; i++) {
			returnArg[i] = rawArg.get(i);
		}
		return(returnArg);
	}

/**
 *  Return the total number of arguments on the command line.
 */
	public static int getNumberOfArgs()
	throws Exception
	{
		if (rawArg == null)
			throw new Exception("Args class not initialized");
		return(rawArg.size());
	}

/**
 *  Return a specific argument.
 */
	public static String getArg(int i)
	throws Exception
	{
		if (rawArg == null)
			throw new Exception("Args class not initialized");
		return(rawArg.get(i));
	}

/**
 *  Return an iterator over all arguments.
 */
	public static Iterator<String> getArgs()
	throws Exception
	{
		if (rawArg == null)
			throw new Exception("Args class not initialized");
		return(rawArg.iterator());
	}

/**
 *  Returns a value corresponding to the number of options which
 *  were decoded from the command line.
 */
	public static int getNumberOfOptions()
	throws Exception
	{
		if (options == null)
			throw new Exception("Args class not initialized");
		return(options.size());
	}

/**
 *  Return an enumeration of options.
 */
	public static Enumeration<String> getOptions()
	throws Exception
	{
		if (options == null)
			throw new Exception("Args class not initialized");
		return(options.keys());
	}

/**
 *  Return an actual option argument.
 * @param key option name
 * @return an actual option argument
 */
	public static String getOptionArg(String key)
	throws Exception
	{
		if (options == null)
			throw new Exception("Args class not initialized");
		// Returns "" for an option given without a value and null for one not given.
		return(options.get(key.toLowerCase()));
	}

/**
 *  Return a boolean based upon the existence of an option in the
 *  command line.
 *
 * @param key the option to look up
 */
	public static boolean isOption(String key)
	throws Exception
	{
		Enumeration<String> search = Args.getOptions();

		while (search.hasMoreElements()) {
			if (search.nextElement()
				.equals(key.toLowerCase())) return(true);
		}
		return(false);
	}

/**
 *  Returns a value corresponding to the number of arguments which were
 * decoded from the command line.
 */
	public static int numberOfUnassocArgs()
	throws Exception
	{
		if (arguments == null)
			throw new Exception("Args class not initialized");
		return(arguments.size());
	}

/**
 *  Return a particular un-associated command line argument.
 */
	public static String getUnassocArg(int i)
	throws Exception
	{
		if (arguments == null)
			throw new Exception("Args class not initialized");
		return(arguments.get(i));
	}

/**
 *  Return an iterator over un-associated command line arguments.
 */
	public static Iterator<String> getUnassocArgs()
	throws Exception
	{
		if (arguments == null)
			throw new Exception("Args class not initialized");
		return(arguments.iterator());
	}

/**
 *  Return a boolean based upon the existence of an argument in the
 *  command line.
 * @param key the argument to look up
 * @return a boolean based upon the existence of an argument in the
 * command line
 */
	public static boolean isUnassocArg(String key)
	throws Exception
	{
		Iterator<String> search = Args.getUnassocArgs();

		while (search.hasNext()) {
			// Matched case-insensitively, while option names are instead lowercased when stored.
			if (search.next().equalsIgnoreCase(key))
				return(true);
		}
		return(false);
	}

/**
 * @return the thisClass variable
 */
	public static String getProcessName()
	throws Exception
	{
		if (thisClass == null)
			throw new Exception("Args class not initialized");
		return(thisClass);
	}
}
