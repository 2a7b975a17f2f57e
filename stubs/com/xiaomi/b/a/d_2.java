// Stands in for the Xiaomi push SDK's base class of its statistics records (SDK not served):
// the perf file code takes records of this type and reads them as perf records.
package com.xiaomi.b.a;

public class d_2 {
}
