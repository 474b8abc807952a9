// Stand-in for the Tencent IM SDK 3.x (chat service): kind of a message element.
package com.tencent.imsdk;

public enum TIMElemType {
    Invalid, Text, Image, Sound, Custom, File, Face, Location
}
