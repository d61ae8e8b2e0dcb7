/*
 * Jackson deserializer that turns a JSON object bound to an IPage type into a concrete
 * MyBatis-Plus Page.
 */
package com.valdalix.discovery.consumer.web.config;

import com.baomidou.mybatisplus.core.metadata.IPage;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

public class IPageDeserializer extends StdDeserializer<IPage> {

    protected IPageDeserializer(Class<?> vc) {
        super(vc);
    }

    @Override
    public IPage deserialize(JsonParser p, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        // The subtree is read as a tree and printed back to text so that a fresh ObjectMapper can
        // bind it to Page, the concrete class, since the IPage interface alone cannot be
        // instantiated.
        JsonNode node = p.getCodec().readTree(p);
        return new ObjectMapper().readValue(node.toString(), Page.class);
    }
}
