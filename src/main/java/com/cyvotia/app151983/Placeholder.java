/*
 * Declares an empty final class with no members or behavior.
 */
package com.cyvotia.app151983;

public final class Placeholder
{
}
