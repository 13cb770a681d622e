/*
 * RC4 keystream generator. The constructor runs the key schedule over a 256-entry state, reusing
 * the first passLen password bytes in turn, and each nextByte call advances the state and returns
 * one keystream byte for the caller to XOR with data. The state moves forward with every call, so
 * the same password yields the same stream only from a new instance.
 */
package com.g365.privatefile.util;

/**
 * <p>RC4流算法工具类，实现对称加密算法</p>
 */
public class Rc4Cipher {
	/**
	 * 256个元素的状态表
	 */
	private short[] state = new short[256];
	private short index = 0;
	private short keyIndex = 0;
	private short swap = 0;
	
	/**
	 * 初始化密钥
	 * 
	 * @param password 密码
	 * @param passLen 密码长度 
	 */
	public Rc4Cipher(byte[] password, int passLen) {
		//1 初始化状态机
		for(index = 0; index < 256; index++)
			state[index] = index;
		//2 利用密钥计算状态机
		keyIndex = 0;
		for(index = 0; index < 256; index++) {
			// Masking with 0xff makes each key byte 0 to 255; for example, byte -1 adds 255. A
			// passLen of 0 throws ArithmeticException from the modulo.
			keyIndex = (short)((keyIndex+state[index]+(password[index%passLen]&0xff))%256);
			//交换数据(密钥)
			swap = state[index];
			state[index] = state[keyIndex];
			state[keyIndex] = swap;
		}
		// Resets both indices so that the first nextByte starts the output phase at index 1.
		index = 0;
		keyIndex = 0;
	}
	
	public byte nextByte() {
		index = (short)((index+1)%256);
		keyIndex = (short)((keyIndex+state[index])%256);
		swap = state[index];
		state[index] = state[keyIndex];
		state[keyIndex] = swap;
		// State values stay within 0 to 255, so the sum mod 256 is a valid index, and the byte
		// cast maps values above 127 to negatives, for example 200 to -56.
		swap = (short)((state[index]+state[keyIndex])%256);
		// 返回异或密钥值
		return (byte)state[swap];
	}
}
