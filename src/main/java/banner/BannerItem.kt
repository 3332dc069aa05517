/*
 * Adds nothing to Banner, so equality and hashing are inherited unchanged.
 */
package banner

class BannerItem : Banner()
