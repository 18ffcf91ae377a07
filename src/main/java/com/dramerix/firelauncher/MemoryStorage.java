package com.dramerix.firelauncher;

import java.util.HashMap;
import java.util.Map;

/**
 * Through MemoryStorageFactory, one instance exists per enclosing LauncherScope scope.
 */
@LauncherScope
public class MemoryStorage extends HashMap<String, Object> {
    private final Map<String, Object> storage = new HashMap<>();
}
