/*
 * Describes a distribution channel by identifier, id and name; AppResult references one.
 */
package com.cyriria.data.model.result;

public class ChannelResult {
    public String identifier;
    public String id;
    public String name;
}
