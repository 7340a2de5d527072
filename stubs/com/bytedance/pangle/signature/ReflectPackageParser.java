package com.bytedance.pangle.signature;

// Stand-in for the Pangle platform signature parser (com.bytedance.pangle.signature.ReflectPackageParser); reads the same v1 signers.
public class ReflectPackageParser {
    public static SignatureInfo parse(String apkPath) throws SignatureParseException { return ArchivePackageParser.parse(apkPath); }
}
