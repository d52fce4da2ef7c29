// Stand-in for the Bukkit 1.16 API (stubs/): only the members that GBoard and XSeries call.
package org.bukkit;

/**
 * Only named in XSeries' XSound signatures, which the JVM resolves when XSound.valueOf runs.
 */
public enum Instrument {
    PIANO
}
