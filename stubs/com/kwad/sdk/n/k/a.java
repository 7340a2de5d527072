// Stand-in for the Kuaishou SDK model a: the fields its JSON parser reads and writes.
package com.kwad.sdk.n.k;

import com.kwad.sdk.core.response.base.ResponseModel;

import java.util.List;

public class a extends ResponseModel {
    public List<String> aVN;
    public List<a_2> aVO;

    public static class a_2 extends ResponseModel {
    }
}
