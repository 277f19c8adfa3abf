// Stand-in for the loader's IKeyMappingExtension, written from the mod's calls; not the loader.
package net.neoforged.neoforge.client.extensions;

import com.mojang.blaze3d.platform.InputConstants;

/** The loader's additions to KeyMapping, which implements it. */
public interface IKeyMappingExtension {
    InputConstants.Key getKey();
}
