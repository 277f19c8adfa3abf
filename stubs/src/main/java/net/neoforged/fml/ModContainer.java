// Stand-in for the loader's ModContainer, written from the mod's calls; not the loader.
package net.neoforged.fml;

/** The loader's handle on a loaded mod. The mod only receives it, so it holds nothing here. */
public class ModContainer {
}
