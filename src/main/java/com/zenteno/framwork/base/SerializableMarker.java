package com.zenteno.framwork.base;

import java.io.Serializable;

/**
 * 标记接口，用于标记需要序列化的对象
 */
public interface SerializableMarker extends Serializable {

}
