#!/usr/bin/env python3
"""Points compiled classes at AndroidX, as the Android build's jetifier does for old libraries:
rewrites the support library's Fragment class name in their constant pools.

Usage: tools/jetify.py CLASS_FILE...   (ARouter's _ARouter sets a routed fragment's arguments only
for the framework and support Fragments; after this, for androidx.fragment.app.Fragment.)
"""
import struct, sys

MAP = {b'android/support/v4/app/Fragment': b'androidx/fragment/app/Fragment'}
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(path):
    data = open(path, 'rb').read()
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n = bytearray(data[:10]), 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            length = struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:i + 3 + length]
            for old, new in MAP.items():
                text = text.replace(b'L' + old + b';', b'L' + new + b';') if text != old else new
            out += bytes([1]) + struct.pack('>H', len(text)) + text
            i += 3 + length
        else:
            out += data[i:i + 1 + SIZES[tag]]
            i += 1 + SIZES[tag]
        n += 2 if tag in (5, 6) else 1
    out += data[i:]
    open(path, 'wb').write(bytes(out))


for p in sys.argv[1:]:
    jetify(p)
