// Stand-in for the Kuaishou SDK model MatchRule: the fields its JSON parsers read and write.
package com.kwad.sdk.trace.model;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class MatchRule extends ResponseModel {
    public String tag, method, label;
    public boolean strict;
    public ParamRule params;
    public MatchRule child;

    public static class ParamRule extends ResponseModel {
        public String name;
        public boolean optional;
        public List<ValueNode> args;
    }

    public static class ValueNode extends ResponseModel {
        public String typeName, rawValue, elementType, fieldName, className;
        public List<String> rawValues;
        public List<ValueNode> children;
    }
}
