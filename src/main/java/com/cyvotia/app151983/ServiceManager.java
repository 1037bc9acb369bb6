/*
 * Keeps one process-wide registry of fourteen app modules and drives them through a shared
 * lifecycle. getInstance fills the registry on first use, or again after stop, putting each module
 * into a TreeMap keyed by an int constant and appending it to startOrder. start walks startOrder
 * forward and records the reverse as stopOrder, which stop then walks before clearing the registry
 * and the initialized flag. The onStart, onStop, onPause and onResume callbacks forward to each
 * enabled module in registration order, and a failure in one module is reported without stopping
 * the rest.
 */
package com.cyvotia.app151983;

import android.content.Context;

import com.cyvotia.app151983.error.ErrorReporter;
import com.cyvotia.app151983.modules.AdsModule;
import com.cyvotia.app151983.modules.ConfigModule;
import com.cyvotia.app151983.modules.ConnectivityModule;
import com.cyvotia.app151983.modules.DatabaseModule;
import com.cyvotia.app151983.modules.DisplayModule;
import com.cyvotia.app151983.modules.FeedModule;
import com.cyvotia.app151983.modules.FlurryModule;
import com.cyvotia.app151983.modules.ImageModule;
import com.cyvotia.app151983.modules.Lifecycle;
import com.cyvotia.app151983.modules.MessageRouterModule;
import com.cyvotia.app151983.modules.NavigationModule;
import com.cyvotia.app151983.modules.SessionModule;
import com.cyvotia.app151983.modules.StatsModule;
import com.cyvotia.app151983.modules.StorageModule;
import com.cyvotia.app151983.modules.ViewSwitcherModule;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class ServiceManager implements Lifecycle
{    
    /**
     * Created when the class loads; its modules are only added later, by getInstance.
     */
    private static ServiceManager instance = new ServiceManager();
    
    /**
     * The keys only identify modules in the map; start order follows the register calls in
     * getInstance, not the key values.
     */
    public static int KEY_LOG_MANAGER = 10;
    private static int KEY_DEVICE_INFO = 20;
    private static int KEY_SETTINGS = 30;
    private static int KEY_SESSION = 40;
    private static int KEY_IMAGE_LOADER = 50;
    private static int KEY_MESSAGE_ROUTER = 60;
    private static int KEY_NAVIGATION = 70;
    private static int KEY_ADS = 80;
    private static int KEY_FLURRY = 90;
    private static int KEY_VIEW_SWITCHER = 100;
    private static int KEY_STORAGE = 110;
    private static int KEY_CONNECTIVITY = 120;
    private static int KEY_DATABASE = 130;
    private static int KEY_FEEDS = 140;
    
    /**
     * Maps Integer keys, autoboxed from the int constants, to Lifecycle modules; only getService
     * reads it.
     */
    private Map services = new TreeMap();
    /**
     * Registration order; it drives start and the onStart, onStop, onPause and onResume callbacks.
     */
    private List startOrder = Collections.synchronizedList(new LinkedList());
    /**
     * Reverse copy of startOrder, rebuilt at each start; stop does not clear it, so the next start
     * replaces it.
     */
    private List stopOrder = Collections.synchronizedList(new LinkedList());
    /**
     * Set once the modules are registered; stop resets it so the next getInstance registers new
     * module objects.
     */
    private boolean initialized = false;

	/**
     * This is singleton; constructor is private. 
     */
    private ServiceManager () {}
    
    public static ServiceManager getInstance() {
        // Registration runs whenever initialized is false: on the first call and after stop. The
        // database module is registered sixth, right after the image loader, although its key 130
        // is larger, so it starts sixth and stops ninth of the fourteen.
        if ( !instance.initialized ) {
            ServiceManager inst = ServiceManager.instance;
            
            inst.register( KEY_LOG_MANAGER,		new StatsModule() );
            inst.register( KEY_DEVICE_INFO,		new DisplayModule() );
            inst.register( KEY_SETTINGS,		new ConfigModule() );
            inst.register( KEY_SESSION,			new SessionModule() );
            inst.register( KEY_IMAGE_LOADER,	new ImageModule() );
            inst.register( KEY_DATABASE,		new DatabaseModule() );
            inst.register( KEY_MESSAGE_ROUTER,			new MessageRouterModule() );
            inst.register( KEY_NAVIGATION,			new NavigationModule() );
            inst.register( KEY_ADS,				new AdsModule() );
            inst.register( KEY_FLURRY,			new FlurryModule() );
            inst.register( KEY_VIEW_SWITCHER,			new ViewSwitcherModule() );
            inst.register( KEY_STORAGE,		new StorageModule() );
            inst.register( KEY_CONNECTIVITY,		new ConnectivityModule() );
            inst.register( KEY_FEEDS,			new FeedModule() );
            
            inst.initialized = true;
        }
        return instance;
    }
    
    /**
     * ServiceManager is always enabled.
     */
    @Override
    public boolean isEnabled() {
    	return true;
    }
    
    /**
     * Each accessor casts the registered module to its concrete type; after stop has emptied the
     * map and before getInstance refills it, the result is null.
     */
    public StatsModule getLogManager() {
        return ( StatsModule ) getService( KEY_LOG_MANAGER );
    }
    
    public DisplayModule getDeviceInfo() {
        return ( DisplayModule ) getService( KEY_DEVICE_INFO );
    }

    public ConfigModule getSettings() {
        return ( ConfigModule ) getService( KEY_SETTINGS );
    }
    
    public SessionModule getSession() {
        return ( SessionModule ) getService( KEY_SESSION );
    }
    
    public ImageModule getImageLoader() {
        return ( ImageModule ) getService( KEY_IMAGE_LOADER );
    }

    public MessageRouterModule getMessageRouter() {
    	return ( MessageRouterModule ) getService( KEY_MESSAGE_ROUTER );
    }
    
    public NavigationModule getNavigation() {
    	return ( NavigationModule ) getService( KEY_NAVIGATION );
    }
    
    public AdsModule getAds() {
    	return ( AdsModule ) getService( KEY_ADS );
    }
    
    public FlurryModule getFlurry() {
    	return ( FlurryModule ) getService( KEY_FLURRY );
    }
    
    public ViewSwitcherModule getViewSwitcher() {
    	return ( ViewSwitcherModule ) getService( KEY_VIEW_SWITCHER );
    }
    
    public StorageModule getStorage() {
    	return ( StorageModule ) getService( KEY_STORAGE );
    }
    
    public ConnectivityModule getConnectivity() {
    	return ( ConnectivityModule ) getService( KEY_CONNECTIVITY );
    }
    
    public DatabaseModule getDatabase() {
    	return ( DatabaseModule ) getService( KEY_DATABASE );
    }
    
    public FeedModule getFeeds() {
    	return ( FeedModule ) getService( KEY_FEEDS );
    }
    
    /**
     * Adds a service to the list.
     */
    private void register( int key, Lifecycle service ) {
        // A repeated key replaces the map entry, but the list keeps both modules, so both would
        // still be started and stopped.
        services.put( key, service );
        startOrder.add( service );
    }
    
    /**
     * @return service for key, if someone stopped service then return null. 
     */
    public Lifecycle getService( int key ) {
        // Returns null for a key that was never registered, or once stop has cleared the map.
        return ( Lifecycle ) services.get( key );
    }

    /**
     * Creates all services in the order they were added.  Services are
     * created only if they are enabled.
     */
    @Override
    public synchronized void start( Context c ) {
    	// stopOrder is rebuilt from startOrder before any module starts, so stop tears modules
    	// down in reverse registration order: feeds first, the stats module last.
    	stopOrder.clear();
        stopOrder.addAll( startOrder );
        Collections.reverse( stopOrder );
        
    	// Disabled modules are skipped. An exception from one module's isEnabled or start is
    	// reported and the loop moves on, so a failing module does not keep later ones from
    	// starting.
    	Iterator i = startOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                StatsModule.getTracker().info( "Creating " + svc.getClass().getSimpleName() );
	                svc.start( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
        
        StatsModule.getTracker().info( "System Manager Created" );
    }
        
    /**
     * Stops all services in reverse order they were added and clears the registry.
     */
    @Override
    public synchronized void stop( Context c ) {    	
    	// Walks the reverse order made by the last start; if start never ran, this list is empty
    	// and no module is stopped, though the registry below is still cleared.
    	Iterator i = stopOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                StatsModule.getTracker().info( "Destroying " + svc.getClass().getSimpleName() );
	                svc.stop( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
        
        // Clearing the map and startOrder together with initialized lets the next getInstance
        // register a fresh set of module objects.
        services.clear();
        startOrder.clear();
        initialized = false;
        
        StatsModule.getTracker().info( "System Manager Destroyed" );            
    }

    @Override
    public synchronized void onStart( Context c ) {
        // Forwards onStart in registration order; onStop below also walks startOrder forward, not
        // the reversed stopOrder.
        Iterator i = startOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                svc.onStart( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
    }
    
    @Override
    public synchronized void onStop( Context c ) {
        Iterator i = startOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                svc.onStop( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
    }
    
    @Override
    public synchronized void onPause( Context c ) {
        // Same pattern as onStart: enabled modules only, in registration order, each failure
        // reported on its own.
        Iterator i = startOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                svc.onPause( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
    }
    
    @Override
    public synchronized void onResume( Context c ) {
        Iterator i = startOrder.iterator();
        while ( i.hasNext() ) {
        	Lifecycle svc = ( Lifecycle ) i.next();
        	try {
	            if ( svc.isEnabled() ) {
	                svc.onResume( c );
	            }
        	} catch ( Exception e ) {
        		ErrorReporter.report( e );
        	}
        }
    }
}
