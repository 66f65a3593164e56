/* Stand-in for Merlin's Merlin (not served by any registry): the connectivity watcher; the app
 * only declares a field of this type and never builds or binds one, so it has no members. */
package com.novoda.merlin;

public class Merlin {
}
