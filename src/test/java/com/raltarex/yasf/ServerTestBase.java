/*
 * Gives each test its own plugins folder. Before each test it sends System.out into a buffer and
 * adds a handler to YASF's logger; after the test it undoes both and stops the last server
 * started. Helpers write files into the YASF data folder and read warnings.yml from disk, so tests
 * see what was saved.
 */
package com.raltarex.yasf;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with YASF in a folder of its own, and keeps what the console
 * printed and what YASF logged.
 */
abstract class ServerTestBase
{
    @TempDir
    File pluginsFolder;

    /**
     * Set by each start. A test that restarts stops the first server itself, and the after-test
     * hook stops the last one.
     */
    Server server;

    /**
     * Records messages only, without level or format, so tests compare plain strings.
     */
    final List< String > log = new ArrayList<>();

    private final ByteArrayOutputStream console = new ByteArrayOutputStream();
    private final PrintStream stdout = System.out;
    private final Handler logHandler = new Handler() {
        public void publish( LogRecord record ) { log.add( record.getMessage() ); }
        public void flush() {}
        public void close() {}
    };

    @BeforeEach
    void capture() {
        System.setOut( new PrintStream( console, true ) );
        YASFConstants.LOGGER.addHandler( logHandler );
    }

    @AfterEach
    void stop() {
        if ( server != null )
            server.stop();
        System.setOut( stdout );
        YASFConstants.LOGGER.removeHandler( logHandler );
    }

    /** Starts the server with this filters.yml, or with the one YASF ships when it is null. */
    Server start( String filtersYml ) throws Exception {
        if ( filtersYml != null )
            write( "filters.yml", filtersYml );
        server = new Server( pluginsFolder );
        return server;
    }

    void write( String fileName, String text ) throws IOException {
        dataFile( fileName ).getParentFile().mkdirs();
        Files.writeString( dataFile( fileName ).toPath(), text );
    }

    /**
     * The folder must match the name in plugin.yml, because the Server puts a plugin's data under
     * pluginsFolder/name.
     */
    File dataFile( String fileName ) { return new File( pluginsFolder, "YASF/" + fileName ); }

    double warnings( String name ) {
        // A name with no entry gives 0.
        return YamlConfiguration.loadConfiguration( dataFile( "warnings.yml" ) ).getDouble( name, 0 );
    }

    String console() { return console.toString(); }
}
