/*
 * Static getters that each return one resource ID by passing a fixed decoded name, and for some a
 * decoded package name, to a ResourceLookup method. Nothing is cached, so every call decodes its
 * strings again and asks Resources.getIdentifier afresh. A name that cannot be resolved comes back
 * as 0, which ResourceLookup returns both for a miss and for a caught exception.
 */
package com.ss.android.socialbase.appdownloader;

import app.ads.core.StringDecoder;

/**
 * 按名称查找的资源ID，通过 ResourceLookup 获取
 */
public class ResourceIds {
    
    /**
     * Goes through getResIdInAppPackage, which searches the application's own package.
     */
    public static int getAppPackageResId() {
        return ResourceLookup.getResIdInAppPackage(StringDecoder.decode("")); 
    }
    
    /**
     * resolveResIdInAppPackage repeats the steps of lookupResIdInAppPackage but passes its own
     * decoded type argument.
     */
    public static int getFirstResolvedResId() {
        return ResourceLookup.resolveResIdInAppPackage(StringDecoder.decode(""));
    }
    
    /**
     * The second decoded argument names the package to search, so this ID may belong to a package
     * other than the application's own, looked up through the application's Resources.
     */
    public static int getFirstQuietPackageResId() {
        return ResourceLookup.getResIdInPackageQuiet(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    public static int getSecondQuietPackageResId() {
        return ResourceLookup.getResIdInPackageQuiet(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    /**
     * findResIdInAppPackage searches the application's package with its own decoded type argument.
     */
    public static int getFoundResId() {
        return ResourceLookup.findResIdInAppPackage(StringDecoder.decode(""));
    }
    
    /**
     * From here on, most getters call lookupResIdInAppPackage. They differ only in the decoded
     * name they pass, and the ordinal in each method name is not used by the code.
     */
    public static int getFirstLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getSecondLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getThirdLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getFourthLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getFifthLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getSixthLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getSeventhLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getEighthLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getNinthLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getTenthLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getEleventhLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    public static int getTwelfthLookedUpResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
    
    /**
     * Same call as getFirstResolvedResId but with a different decoded name.
     */
    public static int getSecondResolvedResId() {
        return ResourceLookup.resolveResIdInAppPackage(StringDecoder.decode(""));
    }
    
    /**
     * Routes through getResIdInPackage with the application's package name. That gives two nested
     * try blocks, and any exception in either still yields 0.
     */
    public static int getFirstPackageNameResId() {
        return ResourceLookup.getResIdByPackageName(StringDecoder.decode(""));
    }
    
    /**
     * Both the name and the package are decoded here, so the lookup can target a package other
     * than the application's.
     */
    public static int getFirstPackageResId() {
        return ResourceLookup.getResIdInPackage(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    public static int getSecondPackageResId() {
        return ResourceLookup.getResIdInPackage(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    public static int getThirdPackageResId() {
        return ResourceLookup.getResIdInPackage(StringDecoder.decode(""), StringDecoder.decode(""));
    }
    
    public static int getSecondPackageNameResId() {
        return ResourceLookup.getResIdByPackageName(StringDecoder.decode(""));
    }

    /**
     * Despite the type-like method name, this makes the same lookupResIdInAppPackage call as the
     * other getters. The resource type comes from ResourceLookup, not from this method.
     */
    public static int getLayoutResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getStringResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getStyleResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getColorResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getIdResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getMenuResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getPackageResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    /**
     * Has no fallback logic of its own: a miss returns 0 like every other getter here.
     */
    public static int getFallbackResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getStringPkgResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getLayoutPkgResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getAttrResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getPluralsResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getXmlResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getRawResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getAnimResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getArrayResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getThemeResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getSizeTextResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getIntegerResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getIconResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getDimenResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }

    public static int getColorPkgResId() {
        return ResourceLookup.lookupResIdInAppPackage(StringDecoder.decode(""));
    }
}
