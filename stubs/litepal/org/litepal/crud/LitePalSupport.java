/* Stand-in for LitePal's LitePalSupport: base class of the app's entities (no CRUD is called on them). */
package org.litepal.crud;

/**
 * Has no save or delete, unlike LitePal's LitePalSupport.
 */
public class LitePalSupport {
}
