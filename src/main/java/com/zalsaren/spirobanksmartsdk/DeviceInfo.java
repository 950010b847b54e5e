/*
 * Identifies a scanned or connected device by Bluetooth address, display name, protocol code and
 * serial number. The protected constructor derives the name, protocol and serial from the
 * advertised name. Device compares the protocol string to choose its start commands and to decide
 * which tests are supported. Equality uses only the address.
 */
package com.zalsaren.spirobanksmartsdk;

import android.bluetooth.BluetoothDevice;

/**
 * DeviceInfo类封装设备的唯一标识所需的最少信息。
 */

public class DeviceInfo {

    private String _address;
    private String _name;
    /**
     * Protocol code held as text; Device allows Oxi only for "6" and "7" and FT monitor only for
     * "5", and refuses Fvc for "4" and "6".
     */
    private String _protocol;
    private String _serialNumber;

    private String _advertisementDataName;

    /**
     * 使用提供的信息创建DeviceInfo类的实例
     * @param address 标识设备的地址
     * @param name 设备名称
     * @param protocol 设备使用的协议
     * @param serialNumber 设备的序列号
     * @param advertisementDataName 来自设备的广播的包含信息的数据
     */
    public DeviceInfo(String address, String name, String protocol, String serialNumber, String advertisementDataName) {

        _address = address;
        _name = name;
        _protocol = protocol;
        _serialNumber = serialNumber;
        _advertisementDataName = advertisementDataName;
    }

    /**
     * 使用从操作系统中获取的设备的DeviceInfo类实例
     * @param device 指定从操作系统获取的设备的地址和名称。
     */
    public DeviceInfo(BluetoothDevice device)
    {
        // Passes the name the system reports for the device as the advertised name to be parsed.
        this(device.getAddress(),device.getName());
    }

    /**
     * 从地址和广播名称创建的DeviceInfo类的实例
     * @param address 设备的地址
     * @param fullName 设备的广播名称，包含型号、协议和序列号
     */
    protected DeviceInfo(String address, String fullName)
    {
        // This field is stored whatever the name is. If no prefix below matches, address, name,
        // protocol and serial all stay null.
        _advertisementDataName = fullName;

        // String.matches must cover the whole string, so the trailing .* accepts any serial
        // suffix. The prefixes all differ, so at most one block runs. substring(7) drops the
        // six-character code and one separator, e.g. "SM-001 12345" gives serial "12345".
        if(fullName.matches("SM-001.*"))
        {
            _address = address;
            _name="SPIROBANK SMART";
            _protocol="1";
            _serialNumber=fullName.substring(7);
        }
        if(fullName.matches("SM-002.*"))
        {
            _address=address;
            _name="SPIROBANK SMART";
            _protocol="2";
            _serialNumber=fullName.substring(7);
        }
        if(fullName.matches("SM-005.*"))
        {
            _address=address;
            _name="SPIROBANK SMART";
            _protocol="5";
            _serialNumber=fullName.substring(7);
        }
        // [*] is a character class that matches a literal asterisk, so "SM*005..." is a separate
        // variant that maps to the same protocol "5".
        if(fullName.matches("SM[*]005.*"))
        {
            _address=address;
            _name="SPIROBANK*SMART";
            _protocol = "5";
            _serialNumber = fullName.substring(7);
        }
        if(fullName.matches("SO-004.*"))
        {
            _address=address;
            _name="SMART ONE";
            _protocol="4";
            _serialNumber=fullName.substring(7);
        }
        if(fullName.matches("SO[*]004.*"))
        {
            _address=address;
            _name="SMART ONE*";
            _protocol="4";
            _serialNumber=fullName.substring(7);
        }
        if(fullName.matches("SC-004.*"))
        {
            _address=address;
            _name="cSpirometer";
            _protocol="4";
            _serialNumber=fullName.substring(7);
        }
        if(fullName.matches("SX-006.*"))
        {
            _address=address;
            _name="SMART ONE OXI";
            _protocol="6";
            _serialNumber=fullName.substring(7);
        }
        if(fullName.matches("SE-007.*"))
        {
            _address=address;
            _name="SPIROBANK OXI";
            _protocol="7";
            _serialNumber=fullName.substring(7);
        }
        if(fullName.matches("SX[*]006.*"))
        {
            _address=address;
            _name="SMART*ONE OXI";
            _protocol="6";
            _serialNumber=fullName.substring(7);
        }
        if(fullName.matches("SE[*]007.*"))
        {
            _address=address;
            _name="SPIROBANK*OXI";
            _protocol="7";
            _serialNumber=fullName.substring(7);
        }
    }
    /**
     * 获取来自设备广播的包含信息的数据
     * @return 值为String的对象
     */
    public String getAdvertisementDataName() {
        return _advertisementDataName;
    }
    /**
     * 获取设备的地址
     * @return 值为string的对象
     */
    public String getAddress() {
        return _address;
    }
    /**
     * 获取设备的名称
     * @return 值为string的对象
     */
    public String getName() {
        return _name;
    }
    /**
     * 获取设备使用的协议
     * @return 值为string的对象
     */
    public String getProtocol() {
        return _protocol;
    }
    /**
     * 获取设备的序列号
     * @return 值为string的对象
     */
    public String getSerialNumber() {
        return _serialNumber;
    }
    /**
     * 返回表示设备名称和序列号的字符串
     * @return 值为string的对象
     */
    @Override
    public String toString() {
        return _name + " " + _serialNumber;
    }
    /**
     * 确定指定的对象是否等于当前对象。
     * @param o 要与当前对象进行比较的对象
     * @return 如果指定的对象等于当前对象，则为true，否则为false。
     */
    @Override
    public boolean equals(Object o) {

        if(o==null || !(o instanceof  DeviceInfo))
            return false;

        // Only the address is compared; name, protocol and serial are ignored.
        return (_address.equals(((DeviceInfo)o)._address));
    }


    @Override
    public int hashCode() {

        // The hash is the serial read as a decimal int, e.g. "12345" gives 12345.
        return Integer.parseInt(_serialNumber);
    }
}
