/* Stand-in for the Facebook SDK's GraphResponse (com.facebook): the answer to a GraphRequest, whose data the callback gets as JSON. */
package com.facebook;

public class GraphResponse {

    GraphResponse() {
    }
}
